/*
 * Loads the list of partner packages once from a raw JSON resource and finds the entry that
 * matches a package name. getInstance builds one shared instance on its first call, using the
 * context passed then. Construction reads the array under "ConfigPartners", keeps the entries that
 * parse and sorts exact names ahead of wildcards. Because findByPackage returns the first match,
 * an exact entry wins over a wildcard.
 */
package app.prefs.partner;

import android.content.Context;

import app.log.StreamUtils;
import app.prefs.raw;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class PartnerConfig {
	private static String configKey = "ConfigPartners";
	
	private static PartnerConfig instance;
	private Context context;
	private ArrayList<PartnerEntry> partners;
	
	public static final PartnerConfig getInstance(Context context) {
		if(instance == null) {
			instance = new PartnerConfig(context);
		}
		
		return instance;
	}
	
	public final PartnerEntry findByPackage(String packageName) {
		if(packageName == null) {
			return null;
		}
		
		for(PartnerEntry partner : this.partners) {
			if(partner.matches(packageName)) {
				return partner;
			}
		}
		
		return null;
	}
	
	public final boolean hasPartners() {
		return partners != null && partners.size() > 0;
	}
	
	private PartnerConfig(Context context) {
		this.context = context;
		load();
	}
	
	private final void load() {
		partners = new ArrayList<PartnerEntry>();
		
        // On a read or parse failure, entries added before it stay and the rest are dropped; the
        // list can end up empty, never null.
        try {
        	String jsonString = StreamUtils.readStream(this.context.getResources().openRawResource(raw.config_partners));
        	JSONObject root = new JSONObject(jsonString);
            // This local array shadows the field; parsed entries go into this.partners.
            JSONArray partners = root.getJSONArray(configKey);
            
            PartnerEntry entry;
            int size = partners.length();
            for(int i = 0; i < size; i++) {
            	entry = PartnerEntry.fromJson(partners.getJSONObject(i));
            	// Objects missing PackageName or CertificateHash come back null and are skipped.
            	if(entry != null) {
            		this.partners.add(entry);
            	}
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		sortPartners();
	}
	
	private final void sortPartners() {
		if(partners == null || partners.size() < 2) {
			return;
		}
		
		Collections.sort(partners, new PartnerComparator(this));
	}
}
