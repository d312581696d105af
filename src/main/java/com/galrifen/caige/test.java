/*
 * Declares one package-visible SslErrorHandler field that starts out null.
 */
package com.galrifen.caige;

import android.webkit.SslErrorHandler;

public class test {

    SslErrorHandler sslErrorHandler  = null;


}
