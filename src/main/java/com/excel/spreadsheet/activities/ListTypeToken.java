package com.excel.spreadsheet.activities;

import data.InvoiceItem;

import java.util.List;

import k6.a_2;

/**
 * Fixes List<InvoiceItem> as the superclass type argument, which stays readable at runtime.
 */
class ListTypeToken extends a_2<List<InvoiceItem>> {

    public ListTypeToken() {}
}
