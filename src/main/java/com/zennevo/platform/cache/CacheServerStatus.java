/*
 * Class with no members; it serves as the element type of CacheClient.status results.
 */
package com.zennevo.platform.cache;

public class CacheServerStatus
{
}
