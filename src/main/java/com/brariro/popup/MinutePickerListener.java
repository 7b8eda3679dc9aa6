/*
 * Stores the label chosen on the minute wheel, such as "05 分", in the popup's minute field, then
 * calls updateResult so the formatted result includes it.
 */
package com.brariro.popup;

import com.brariro.view.OnPickerSelectListener;

class MinutePickerListener implements OnPickerSelectListener
{

    MinutePickerListener(DateTimePickerPopup popup)
    {
        owner = popup;
    }


    final DateTimePickerPopup owner;




    @Override
    public void onSelect(String text)
    {
        owner.minute = text;
        owner.updateResult();
    }
}
