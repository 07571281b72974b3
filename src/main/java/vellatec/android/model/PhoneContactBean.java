/*
 * Plain holder of one contact's name, surname, company, birthday, head portrait and phone numbers,
 * with one getter and one setter per field and no checks or copying.
 */
package vellatec.android.model;

import java.util.List;

/**
 * A phone contact as stored in the contacts backup. Field names are the backup's JSON keys
 * (Gson): name, surname, company, birthday, headportrait, phonenos.
 */
public class PhoneContactBean {
    /**
     * Renaming any of these fields changes the JSON key it maps to.
     */
    private String name;
    private String surname;
    private String company;
    private String birthday;
    private String headportrait;
    /**
     * Null until set, so getPhonenos may return null; the list is kept by reference, so a caller
     * that changes it changes this contact.
     */
    private List<PhoneNo> phonenos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadportrait() {
        return headportrait;
    }

    public void setHeadportrait(String headportrait) {
        this.headportrait = headportrait;
    }

    public List<PhoneNo> getPhonenos() {
        return phonenos;
    }

    public void setPhonenos(List<PhoneNo> phonenos) {
        this.phonenos = phonenos;
    }
}
