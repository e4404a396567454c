package app.prefs.partner;

import android.content.Context;

import app.security.CryptoUtils;

/**
 * Lets a calling package through when the partner config lists it and its signing certificate hash
 * is the listed one.
 */
public class PartnerValidator {

	private Context context;
	private PartnerConfig config;

	public PartnerValidator(Context context) {
		this.context = context;
		this.config = PartnerConfig.getInstance(context);
	}

	/**
	 * Validation applies only while the config holds partners.
	 */
	public final boolean isEnabled() {
		return config.hasPartners();
	}

	public final boolean isAllowed(String packageName) {
		PartnerEntry entry = config.findByPackage(packageName);
		if (entry == null || entry.getCertificateHash() == null) {
			return false;
		}
		String hash = CryptoUtils.getAppSignatureHash(context, packageName);
		return hash != null && entry.getCertificateHash().trim().equals(hash.trim());
	}
}
