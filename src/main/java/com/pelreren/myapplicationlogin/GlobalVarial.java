/*
 * Application object holding the signed-in user's id for the process; screens reach it by casting
 * getApplicationContext().
 */
package com.pelreren.myapplicationlogin;

import android.app.Application;

public class GlobalVarial extends Application {

    // Stored by the sign-in screen
    private String idUser;

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }
}
