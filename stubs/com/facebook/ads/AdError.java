// Stand-in for the Facebook Audience Network ad SDK: the error passed to onError, never raised here.
package com.facebook.ads;

public class AdError {
}
