package com.brariro.utils;

import com.google.gson.reflect.TypeToken;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.List;

/**
 * 封装一层，用于解决泛型擦除问题
 */
class MicrolectureListToken extends TypeToken<List<MicrolectureInfoBean>> {}
