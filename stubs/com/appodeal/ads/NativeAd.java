/* Stand-in for Appodeal's native ad (see Appodeal): a placeholder text. */
package com.appodeal.ads;

public class NativeAd {

    final String title;

    NativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
