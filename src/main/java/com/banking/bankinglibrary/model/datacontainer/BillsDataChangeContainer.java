package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.BillDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The freshness of each kind of bill pay data, from the data change response.
 */
public class BillsDataChangeContainer extends BaseDataContainer {

    private List<BillDataEntity> entities = new ArrayList<BillDataEntity>();

    public List<BillDataEntity> getBillEntities() {
        return entities == null ? new ArrayList<BillDataEntity>() : entities;
    }
}
