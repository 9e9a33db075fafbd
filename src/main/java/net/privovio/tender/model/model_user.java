/*
 * Login record of public fields; Remember is a Boolean object and may be null.
 */
package net.privovio.tender.model;

public class model_user {

    public Boolean Remember;
    public String Token;
    public String UserName;
    public String Pass;
    public String Name;

}
