/*
 * Holds a company's name, complaint phone number, licence, web URL and a list of certificate
 * number strings, read and written through plain getters and setters with no validation.
 */
package com.welvolio.gsekt.bean;

import java.util.List;

public class Company {

    private String companyname;
    private String complainttelphone;
    private String licence;
    private String weburl;
    private List<String> certificatenolist;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getComplainttelphone() {
        return complainttelphone;
    }

    public void setComplainttelphone(String complainttelphone) {
        this.complainttelphone = complainttelphone;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public List<String> getCertificatenolist() {
        return certificatenolist;
    }

    /**
     * Stores the caller's list reference as is, and getCertificatenolist returns that same
     * reference, so a change made to the list through either side is seen by both.
     */
    public void setCertificatenolist(List<String> certificatenolist) {
        this.certificatenolist = certificatenolist;
    }
}
