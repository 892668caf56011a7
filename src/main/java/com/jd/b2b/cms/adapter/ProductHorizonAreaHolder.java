package com.jd.b2b.cms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductHorizonAreaHolder {

    TextView active1;

    TextView active2;

    TextView active3;

    ImageView active0;

}
