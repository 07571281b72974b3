package vellatec.android.model;

/**
 * A contact's phone number. Field names are the contacts backup's JSON keys (Gson):
 * key is the Phone.TYPE value as text, phoneno the number.
 */
public class PhoneNo {
    private String key;
    private String phoneno;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }
}
