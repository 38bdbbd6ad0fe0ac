package cn.dalletia.read.sdk.net.base

/** The kind of api the reader SDK's requests build (ThemeAbsReq<BaseHttpApi>). */
interface BaseHttpApi
