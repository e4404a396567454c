/*
 * Orders partner entries so exact package names come before wildcard ones ending in "*";
 * Collections.sort is stable, so order within each group is kept.
 */
package app.prefs.partner;

import java.util.Comparator;

class PartnerComparator implements Comparator<PartnerEntry> {

	final PartnerConfig owner;

	PartnerComparator(PartnerConfig owner) {
		this.owner = owner;
	}

	@Override
	public int compare(PartnerEntry o1, PartnerEntry o2) {
		if (o1.getPackageName().endsWith("*")) {
			if (o2.getPackageName().endsWith("*")) {
				return 0;
			} else {
				return +1;
			}
		} else if (o2.getPackageName().endsWith("*")) {
			return -1;
		}
		return 0;
	}
}
