/*
 * Empty payload; the community auth response returns no fields.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddUserCommunityAuthResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
}
