/*
 * Adds no methods; exposes only what IBaseHostCallPluginInterface and its parents declare.
 */
package com.valrotor.live.sdkbridge.qlove;

import com.valrotor.live.sdkbridge.base.IBaseHostCallPluginInterface;

public interface IHostCallQlovePluginInterface extends IBaseHostCallPluginInterface {



}
