package com.selroza.register;

public interface RegisterCallback {

    /** "00000" when the registration is stored, "00001" when it failed. */
    void getResult(String resultCode);
}
