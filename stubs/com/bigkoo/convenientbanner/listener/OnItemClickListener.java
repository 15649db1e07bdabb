// Stands in for com.bigkoo:convenientbanner's OnItemClickListener: a click on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
