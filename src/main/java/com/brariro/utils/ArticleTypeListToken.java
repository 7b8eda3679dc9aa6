package com.brariro.utils;

import com.google.gson.reflect.TypeToken;
import com.brariro.bean.CommunityArticleTypeInfoBean;

import java.util.List;

/**
 * 封装一层，用于解决泛型擦除问题
 */
class ArticleTypeListToken extends TypeToken<List<CommunityArticleTypeInfoBean>> {}
