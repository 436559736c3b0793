package com.bramerel.shape.editor;

import c.b.c_2;
import c.b.e;
import c.b.o;
import c.b_2;

/**
 * Paths end with a slash and carry no host. limit is a String; FragmentAds sends "10".
 */
public interface ApiInterface {

    @e
    @o(a = "countads/")
    b_2<Ad> setCount(@c_2(a = "token") String token,
                    @c_2(a = "adid") String adID);

    @e
    @o(a = "getads/")
    b_2<Ad> getAds(@c_2(a = "token") String token,
                     @c_2(a = "adType") String adType,
                     @c_2(a = "package") String packageName,
                     @c_2(a = "limit") String limit);

    @e
    @o(a = "getadstype/")
    b_2<AdType> GetAdsType(@c_2(a = "token") String token);
}
