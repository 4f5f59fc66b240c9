/*
 * Inherits every FundManagerBean field and getValue. The two added fields are private and have no
 * accessor here.
 */
package com.garretro.portfolio.bean;

import org.parceler.Parcel;

/**
 * A fund manager matched by the risk assessment, with the manager's résumé and type.
 */
@Parcel
public class FundManagerAssess extends FundManagerBean {
    private String resume;
    private int manager_type;
}
