/*
 * Groups four counters. Each counter is an ItemBean with an id and a number, and none of them can
 * be changed through this class.
 */
package com.fennoto.sealove.module;

/**
 * The four counters at the top of the home screen.
 */
public class HomeBarBean {

    private ItemBean project;
    private ItemBean investment;
    private ItemBean certification;
    private ItemBean financing;

    public ItemBean getProject() {
        return project;
    }

    public ItemBean getInvestment() {
        return investment;
    }

    public ItemBean getCertification() {
        return certification;
    }

    public ItemBean getFinancing() {
        return financing;
    }

    public static class ItemBean {
        private String id;
        /**
         * Kept as a String rather than an int, so it is returned exactly as received and never
         * parsed here.
         */
        private String number;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }
    }
}
