package com.fenrevel.dce588w.bean.ali;

/**
 * 单期开奖数据（暂无字段被读取）
 */
public class AliLotterySingleData {
}
