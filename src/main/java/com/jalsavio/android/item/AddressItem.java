package com.jalsavio.android.item;

//목록 항목 (화면들이 형으로만 씀)
public class AddressItem {
}
