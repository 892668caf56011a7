package com.jd.b2b.modle;

import java.io.Serializable;

/**
 * The texts of the payment-password prompt of an order: its title, its content and the hint.
 */
public class SafeMessage implements Serializable {
    private String title;
    private String content;
    private String tips;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
