package net.privovio.tender.model;

/**
 * privovio_id is the only numeric field. province_id and the rest are strings and stay null
 * until assigned.
 */
public class model_tender_details {

    public int privovio_id;
    public String title;
    public String category;
    public String province;
    public String company;
    public String date;
    public String date_asnad;
    public String comment;
    public String disc;
    public String address;
    public String tel;
    public String tazmin;
    public String rasaneh;
    public String baravord;
    public String file_asnad_url;
    public String file_pic_url;
    public String code;
    public String  province_id;
    public String asnad_btn_text;
    public String asnad_btn_link;
    public String pic_btn_text;
    public String pic_btn_link;
}
