/*
 * Empty subclass of the androidx FileProvider; all file URI behaviour is inherited.
 */
package cn.telbevo.ps.provider;

import androidx.core.content.FileProvider;

public class YBTFileProvider extends FileProvider {
}
