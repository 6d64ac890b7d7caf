/*
 * Empty payload type; the add-agent response carries no data fields.
 */
package com.pelnevo.service.model;

import java.io.Serializable;

public class AddHouseAgentResponseData implements Serializable{

    private static final long serialVersionUID= 1L;
}
