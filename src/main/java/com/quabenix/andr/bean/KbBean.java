package com.quabenix.andr.bean;

/**
 * 知识库 [{"44bb666f255fe773cab356b4430181b0"
 * :{"md5":abstr,tittle,type}],//type 0文章 1美女图片
 * 知识库详细页[{"body":body,
 * "commentOrNotOpen" :{}}]
 *
 */
public class KbBean {

}
