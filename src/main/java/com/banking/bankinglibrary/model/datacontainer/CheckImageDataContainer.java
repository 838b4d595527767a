package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.checkimage.CheckImageData;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a cleared check, kept in the session: the front first, then the back.
 */
public class CheckImageDataContainer extends BaseDataContainer {

    private final List<CheckImageData> checkImageDataList = new ArrayList<>();

    public List<CheckImageData> getCheckImageDataList() {
        return checkImageDataList;
    }
}
