/*
 * Holds two lists of model_cat_item, cat and subcat, both null until assigned.
 */
package net.privovio.tender.model;

import java.util.List;

public class model_tempcat {

    public List<model_cat_item> cat;
    public List<model_cat_item> subcat;

}
