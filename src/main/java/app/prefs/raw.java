/*
 * Holds the raw resource id that PartnerConfig opens to read its partner JSON.
 */
package app.prefs;

public abstract class raw
{
	public static final int config_partners = 2131558400;
}
