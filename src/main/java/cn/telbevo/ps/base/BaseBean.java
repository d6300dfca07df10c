package cn.telbevo.ps.base;

import java.io.Serializable;

/**
 * 实体类基类 (可在 Intent 中传递)
 */
public class BaseBean implements Serializable {
}
