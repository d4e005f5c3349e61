// Stand-in for the Facebook Audience Network ad SDK: the common type of its ads.
package com.facebook.ads;

public interface Ad {
}
