package com.brariro.chat;

import com.brariro.utils.EmojiTransformUtils;

/** An emoji cell puts the emoji's code into the edit box; the delete key removes one character. */
class EmojiMenuClickListener implements EmojiconMenuListener {

	private final ChatBottomInputMenu menu;

	EmojiMenuClickListener(ChatBottomInputMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onExpressionClicked(String name) {
		if ("ic_del_normal".equals(name)) {
			menu.inputMenu.showMenu();
			return;
		}
		try {
			// The emoji's code is the EmojiTransformUtils constant of the same name, e.g. ic_000 = "[)8]".
			String code = (String) EmojiTransformUtils.class.getField(name).get(null);
			menu.inputMenu.setInputText(EmojiTransformUtils.getEmojiText(menu.context, code));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
