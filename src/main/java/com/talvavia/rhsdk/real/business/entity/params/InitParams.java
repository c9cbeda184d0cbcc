package com.talvavia.rhsdk.real.business.entity.params;

/**
 * 获取SDK配置的参数: only what BaseParams carries.
 */
public class InitParams extends BaseParams {
}
