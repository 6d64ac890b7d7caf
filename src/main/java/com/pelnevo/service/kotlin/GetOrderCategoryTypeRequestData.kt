/*
 * Empty payload: the order category type request carries no fields.
 */
package com.pelnevo.service.kotlin

class GetOrderCategoryTypeRequestData
