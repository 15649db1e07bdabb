// Stands in for com.bigkoo:convenientbanner's CBViewHolderCreator: gives a new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    Holder createHolder();
}
