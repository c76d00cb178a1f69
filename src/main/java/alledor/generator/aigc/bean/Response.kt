/*
 * Base for responses: subclasses supply an integer code and nullable message.
 */
package alledor.generator.aigc.bean

/**
 * 通用响应体
 */
abstract class Response {
    abstract var code: Int
    abstract var message: String?
}
