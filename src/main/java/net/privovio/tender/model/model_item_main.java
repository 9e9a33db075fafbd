/*
 * Menu entry holding a material icon value, a title and a key string.
 */
package net.privovio.tender.model;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

public class model_item_main {
    public MaterialDrawableBuilder.IconValue img;
    public String title;
    public String key;
}
