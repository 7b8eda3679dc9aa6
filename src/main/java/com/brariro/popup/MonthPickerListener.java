/*
 * Stores the chosen date label, such as "M月D日 W", in the popup and rebuilds the result. dateYear
 * reads this field's "1月" prefix to decide the year.
 */
package com.brariro.popup;

import com.brariro.view.OnPickerSelectListener;

class MonthPickerListener implements OnPickerSelectListener {

    MonthPickerListener(DateTimePickerPopup popup) {
        owner = popup;
    }

    final DateTimePickerPopup owner;

    @Override
    public void onSelect(String text) {
        owner.date = text;
        owner.updateResult();
    }
}
