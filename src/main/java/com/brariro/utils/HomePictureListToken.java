package com.brariro.utils;

import com.google.gson.reflect.TypeToken;
import com.brariro.bean.HomePictureInfoBean;

import java.util.List;

/**
 * 封装一层，用于解决泛型擦除问题
 */
class HomePictureListToken extends TypeToken<List<HomePictureInfoBean>> {}
