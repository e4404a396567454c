package com.telmera.wiline.settings;

import com.telmera.wiline.R;

/**
 * Each theme pairs a string id with a title, an icon and an SVG name. fromId depends on the ids
 * staying unique.
 */
public enum PatternTheme {
    PATTERN1("0", R.string.theme_geometric, R.drawable.pattern1, "ic_pattern_1_svg"),
    PATTERN2("1", R.string.theme_wave, R.drawable.pattern2, "ic_pattern_2_svg"),
    PATTERN3("2", R.string.theme_cross, R.drawable.pattern3, "ic_pattern_3_svg"),
    PATTERN4("3", R.string.theme_constellation, R.drawable.pattern4, "ic_pattern_4_svg");

    private final String patternId;
    private final int titleRes;
    private final int iconRes;
    private final String svgName;

    PatternTheme(String patternId, int titleRes, int iconRes, String svgName) {
        this.patternId = patternId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.svgName = svgName;
    }

    /**
     * The match ignores case. It returns null for an unknown id or a null id, since
     * equalsIgnoreCase(null) is false.
     */
    public static PatternTheme fromId(String id) {
        for (PatternTheme patternTheme : values()) {
            if (patternTheme.getId().equalsIgnoreCase(id)) {
                return patternTheme;
            }
        }
        return null;
    }

    public String getId() {
        return patternId;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getSvgName() {
        return svgName;
    }
}
