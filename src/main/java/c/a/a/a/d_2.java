package c.a.a.a;

import android.app.Activity;
import android.os.Bundle;

/**
 * Passes created, started and resumed activities to the owning instance.
 */
class d_2 extends b_2.Callbacks {
    /**
     * All three callbacks forward only the activity; the bundle argument is ignored.
     */
    final f a;

    d_2(f kit) {
        this.a = kit;
    }

    @Override
    public void a(Activity activity, Bundle bundle) {
        a.a(activity);
    }

    @Override
    public void a(Activity activity) {
        a.a(activity);
    }

    @Override
    public void b(Activity activity) {
        a.a(activity);
    }
}
