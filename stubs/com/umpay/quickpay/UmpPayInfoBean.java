package com.umpay.quickpay;

/** Stand-in for Umpay's quick pay SDK (billing, not rebuilt here): the payer's details, none needed. */
public class UmpPayInfoBean {
}
