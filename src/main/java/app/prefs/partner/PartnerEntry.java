/*
 * Describes one allowed partner as a package name, which may end in "*", plus a certificate hash.
 * Entries are built from JSON objects.
 */
package app.prefs.partner;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerEntry {

	private String packageName;
	private String certificateHash;

	/**
	 * Constructor.
	 */
	public PartnerEntry(String packageName, String certificateHash) {
		this.packageName = packageName;
		this.certificateHash = certificateHash;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final String getCertificateHash() {
		return certificateHash;
	}

	/**
	 * A trailing "*" makes this a prefix match. For example, "com.example.*" matches
	 * "com.example.app" but not "com.example", and "*" alone matches any non-null name.
	 */
	public final boolean matches(String packageName) {
		if (packageName != null && this.packageName != null) {
			if (this.packageName.endsWith("*")) {
				return packageName.startsWith(this.packageName.substring(0,
						this.packageName.length() - 1));
			} else {
				return this.packageName.equals(packageName);
			}
		}
		return false;
	}

	public static final PartnerEntry fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		try {
			// Both keys are required; if either is missing, the JSONException gives null.
			return new PartnerEntry(json.getString("PackageName"),
					json.getString("CertificateHash"));
		} catch (JSONException e) {
			return null;
		}
	}
}
