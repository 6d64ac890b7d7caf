/*
 * Holds paging parameters: the page number and the page size.
 */
package com.pelnevo.service;

import java.io.Serializable;

public class MultiPageRequestEntity implements Serializable{

    public long currentPage;
    public long pageSize;
    
}
