/*
 * One village list entry: an id and a name that defaults to an empty string.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class VillageList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String villageName = "";
}
