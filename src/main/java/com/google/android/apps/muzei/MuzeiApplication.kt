/*
 * Declares the app's Application class, with no behaviour beyond the platform's.
 */
package com.google.android.apps.muzei

import android.app.Application

class MuzeiApplication : Application()
