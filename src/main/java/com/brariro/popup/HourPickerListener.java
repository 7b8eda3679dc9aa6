/*
 * Copies the label chosen on the hour wheel, such as "09 时", into the popup's hour field, then
 * rebuilds the result so getResult reflects the change at once.
 */
package com.brariro.popup;

import com.brariro.view.OnPickerSelectListener;

class HourPickerListener implements OnPickerSelectListener
{
  
    HourPickerListener(DateTimePickerPopup popup)
    {
        owner = popup;
    }

    final DateTimePickerPopup owner;
    
    
    @Override
    public void onSelect(String text)
    {
        owner.hour = text;
        owner.updateResult();
    }
}
