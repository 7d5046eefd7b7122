/*
 * Build-wide settings in two enums, each with a single constant that carries the category id of
 * FeedUtils.AppCategory.ALL, so both the categories key and the current flavour refer to every
 * category.
 */
package com.ironsource.mobilcore.discovery.flavour;

import com.ironsource.mobilcore.discovery.utils.FeedUtils;

/**
 * This build shows apps and games alike.
 */
public class FlavourSettings {

    public enum FlavourKeys {
        CATEGORIES(FeedUtils.AppCategory.ALL.getCategoryId());

        private Integer key;

        FlavourKeys(Integer key) {
            this.key = key;
        }

        public Integer getKey() {
            return key;
        }
    }

    public enum Flavour {
        CURRENT(FeedUtils.AppCategory.ALL.getCategoryId());

        private Integer value;

        Flavour(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
